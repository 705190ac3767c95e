/*
 * Stands in for magicindicator's IPagerNavigator (no registry here serves magicindicator): what a
 * MagicIndicator shows; it follows the pager's scroll through the MagicIndicator.
 */
package net.lucode.hackware.magicindicator.abs;

public interface IPagerNavigator {
    void onAttachToMagicIndicator();

    void onDetachFromMagicIndicator();

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);
}
