// Stand-in for AChartEngine's org.achartengine.renderer.SimpleSeriesRenderer (not served by Maven Central).
package org.achartengine.renderer;

public class SimpleSeriesRenderer {
    private int color;
    private boolean displayChartValues;
    private boolean showLegendItem = true;

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public boolean isDisplayChartValues() {
        return displayChartValues;
    }

    public void setDisplayChartValues(boolean display) {
        this.displayChartValues = display;
    }

    public boolean isShowLegendItem() {
        return showLegendItem;
    }

    public void setShowLegendItem(boolean showLegend) {
        this.showLegendItem = showLegend;
    }
}
