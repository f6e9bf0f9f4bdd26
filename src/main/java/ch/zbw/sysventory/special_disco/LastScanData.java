/*
 * Holds the inventory of the previous scan, plus a client count difference and a failure flag kept
 * as public fields.
 */
package ch.zbw.sysventory.special_disco;

public class LastScanData {

    private Inventory _inventory;

    public int clientCountDiff;

    public Inventory getInventory() {
        return _inventory;
    }

    public boolean hasFailed;

    public void setInventory(Inventory _inventory) {
        this._inventory = _inventory;
    }
}
