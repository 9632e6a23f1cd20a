// Stand-in for the Xlink Wi-Fi SDK's data point, one value of a device, served by no registry.
package io.xlink.wifi.sdk.bean;

public class DataPoint {

    private final int index;
    private final int type;
    private Object value;
    private int min;
    private int max;
    private String name;
    private String description;
    private String symbol;

    public DataPoint(int index, int type) {
        this.index = index;
        this.type = type;
    }

    public int getIndex() {
        return index;
    }

    public int getType() {
        return type;
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }

    public int getMin() {
        return min;
    }

    public void setMin(int min) {
        this.min = min;
    }

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        this.max = max;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getSymbol() {
        return symbol;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }
}
