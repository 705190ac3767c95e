/*
 * Part of the magicindicator stand-in (no registry here serves magicindicator): where one tab title
 * lies, and where its text lies inside it.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public final class TitleBounds {
    public final int left;
    public final int top;
    public final int right;
    public final int bottom;
    public final int contentLeft;
    public final int contentRight;

    public TitleBounds(int left, int top, int right, int bottom, int contentLeft, int contentRight) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        this.contentLeft = contentLeft;
        this.contentRight = contentRight;
    }

    public int centerX() {
        return (left + right) / 2;
    }
}
