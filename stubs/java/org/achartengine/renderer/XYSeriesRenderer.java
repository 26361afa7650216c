// Stand-in for AChartEngine's org.achartengine.renderer.XYSeriesRenderer (not served by Maven Central).
package org.achartengine.renderer;

import java.util.ArrayList;
import java.util.List;

public class XYSeriesRenderer extends SimpleSeriesRenderer {
    private float lineWidth = 1f;
    private final List<FillOutsideLine> fillBelowLine = new ArrayList<>();

    public float getLineWidth() {
        return lineWidth;
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }

    public void addFillOutsideLine(FillOutsideLine fill) {
        fillBelowLine.add(fill);
    }

    public static class FillOutsideLine {
        public enum Type {
            BOUNDS_ALL
        }

        private int color;

        public FillOutsideLine(Type type) {
        }

        public int getColor() {
            return color;
        }

        public void setColor(int color) {
            this.color = color;
        }
    }
}
