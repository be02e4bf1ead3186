/*
 * Holds the server's header values, filled through package-private setters, and renders them for
 * the tree and the details pane: toString gives the bare name, describe one value per line.
 */
package app.ui.actions;

import java.util.Date;

/** Root of the contents tree: the server and its header values */
class DataRecord implements Describable {

    private String name;

    private int level;

    private int limit;

    private int rank;

    private int priority;

    private double weight;

    private Date timestamp;

    void setName(final String name) {
        this.name = name;
    }

    void setLevel(final int level) {
        this.level = level;
    }

    void setLimit(final int limit) {
        this.limit = limit;
    }

    void setRank(final int rank) {
        this.rank = rank;
    }

    void setPriority(final int priority) {
        this.priority = priority;
    }

    void setWeight(final double weight) {
        this.weight = weight;
    }

    void setTimestamp(final Date timestamp) {
        this.timestamp = timestamp;
    }

    /** Returns the same value as ( name ) */
    public String toString() {
        return name;
    }

    /**
     * Writes the seven fields one per line in declaration order; an unset name or timestamp prints
     * as null, unset numbers as 0, and the Date in its default toString format.
     */
    public String describe() {
        StringBuffer buf = new StringBuffer();
        buf.append(name + "\n");
        buf.append(level + "\n");
        buf.append(limit + "\n");
        buf.append(rank + "\n");
        buf.append(priority + "\n");
        buf.append(weight + "\n");
        buf.append(timestamp + "\n");
        return buf.toString();
    }
}
