/*
 * Callback that receives the shared ActivationInfo on the main thread once a request finishes.
 */
package pth.rife.activation;

public interface IActivationServiceDelegate {

	public void ProcessCompleted(ActivationInfo activationInfo);

}
