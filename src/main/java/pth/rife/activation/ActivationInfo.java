/*
 * Mutable result of one activation or expiry check, filled by ActivationService.
 */
package pth.rife.activation;

public class ActivationInfo {
	public boolean IsSuccess;
	public String DeviceId;
	public String Action;
	public String ExpiredDate;

}
