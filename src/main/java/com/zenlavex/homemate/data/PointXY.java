/*
 * Pairs an int color with a point given as the doubles px and py. The fields are public, so the
 * getters and setters are just another way to reach the same data. The no-argument constructor
 * leaves color at 0 and both coordinates at 0.0, Java's defaults, and toString prints them in the
 * form PointXY{color=..., px=..., py=...}.
 */
package com.zenlavex.homemate.data;

/**
 * Description: suggest right point for light model
 */
public class PointXY {

    @Override
    public String toString() {
        return "PointXY{" +
                "color=" + color +
                ", px=" + px +
                ", py=" + py +
                '}';
    }

    public int color;
    public double px;
    public double py;

    public PointXY() {
    }

    public PointXY(int color, double px, double py) {
        this.color = color;
        this.px = px;
        this.py = py;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public double getPx() {
        return px;
    }

    public void setPx(double px) {
        this.px = px;
    }

    public double getPy() {
        return py;
    }

    public void setPy(double py) {
        this.py = py;
    }
}
