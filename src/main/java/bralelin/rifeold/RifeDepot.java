/*
 * Holds one static RifeData instance shared process-wide as RifeDepot.rife.
 */
package bralelin.rifeold;

public class RifeDepot {

    public static RifeData rife = new RifeData();

}
