/*
 * Holds a single ammo count with a chainable setter and a getter.
 */
package Weapons;

public class WeaponAmmo {

    private int ammo;

    public WeaponAmmo setAmmo(int ammo) {
        this.ammo = ammo;
        return this;
    }

    public int getAmmo() {
        return ammo;
    }
}
