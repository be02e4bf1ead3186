/*
 * Maps a timestamp inside a fixed time window to a damped cosine value, so it can be used wherever
 * an Interpolator is expected.
 */
package app.report;

import app.config.xml.Interpolator;

class DampedCosine extends Interpolator {

    private final ChartSamples src;
    private final long initialTime;
    private final long finalTime;

    DampedCosine(ChartSamples src, long initialTime, long finalTime) {
        this.src = src;
        this.initialTime = initialTime;
        this.finalTime = finalTime;
    }

    public double valueAt(long time) {

        // x between 0 and 1
        double x = (double) (time - initialTime) / (finalTime - initialTime);

        // At x=0 this yields 1, and at x=1 it yields e^-2·cos(7π), about -0.135.
        return Math.exp(-x * 2) * Math.cos(x * 7 * Math.PI);
    }
}
