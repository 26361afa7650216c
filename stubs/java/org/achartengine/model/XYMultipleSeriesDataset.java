// Stand-in for AChartEngine's org.achartengine.model.XYMultipleSeriesDataset (not served by Maven Central).
package org.achartengine.model;

import java.util.ArrayList;
import java.util.List;

public class XYMultipleSeriesDataset {
    private final List<XYSeries> series = new ArrayList<>();

    public void addSeries(XYSeries series) {
        this.series.add(series);
    }
}
