// Stand-in for RadarView (rorbin.q.radarview.RadarData): one data set of a radar chart, one value
// per vertex, with its colour, line width and value-text style.
package rorbin.q.radarview;

import java.util.ArrayList;
import java.util.List;

public class RadarData {
    final List<Float> values;
    boolean valueTextEnable;
    int valueTextColor = 0xFF333333;
    float valueTextSize = 24;
    float lineWidth = 2;
    int color = 0xFF3F51B5;

    public RadarData(List<Float> values) {
        this.values = new ArrayList<>(values);
    }

    public void setValueTextEnable(boolean enable) {
        valueTextEnable = enable;
    }

    public void setVauleTextColor(int color) {
        valueTextColor = color;
    }

    public void setValueTextSize(float size) {
        valueTextSize = size;
    }

    public void setLineWidth(float width) {
        lineWidth = width;
    }

    public void setColor(int color) {
        this.color = color;
    }
}
