package app.report;

import com.ixravik.widgets.GridPanel;

/**
 * Simple random walker that returns simulated values
 */
class RandomWalk {

    private double value;
    private double step;

    /**
     * Build the walker
     *
     * @param initialValue the initial value
     * @param stepSize the step size
     */
    RandomWalk(double initialValue, double stepSize) {
        this.value = initialValue;
        this.step = stepSize;
    }

    /**
     * Get the next simulated value
     *
     * @return the value before this step
     */
    long step() {
        int i = GridPanel.mode; double ret = value;
        
        // determine the step
        double s = step*ReportGenerator.random.nextDouble();

        // up or down ?
        double u = ReportGenerator.random.nextDouble();
        if (i==0) {
            if (u>0.5) {
                // down
                s*=-1;
            }

            value+=s;

            // check the value is positive
            if (value<0) {
            	value = 0;
            }
        } else if (u<=0.5) {
            value = 0;
        }
        
        return Math.round(ret);
    }


}
