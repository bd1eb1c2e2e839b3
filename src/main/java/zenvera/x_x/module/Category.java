/*
 * The sole category, which Module's constructor accepts but does not store.
 */
package zenvera.x_x.module;

public enum Category {
    HUD
}
