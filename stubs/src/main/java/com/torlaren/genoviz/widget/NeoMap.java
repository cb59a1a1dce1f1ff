/*
 * Stand-in for the widget toolkit in com.torlaren.genoviz, which no registry serves: only what this
 * project calls, written from its callers.
 */
package com.torlaren.genoviz.widget;

import com.torlaren.genoviz.awt.AdjustableJSlider;
import com.torlaren.genoviz.bioviews.GlyphI;
import com.torlaren.genoviz.bioviews.ViewI;
import com.torlaren.genoviz.event.NeoMouseEvent;
import com.torlaren.genoviz.glyph.AxisGlyph;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.event.MouseInputAdapter;

/**
 * A map of glyphs placed in map coordinates: axis 0 (x) runs over the map range, axis 1 (y) over
 * the map offset. Each axis has a zoom, in pixels per unit, and a scroll, the coordinate at the
 * left or top edge. Mouse and motion listeners added to the map receive NeoMouseEvents.
 */
public class NeoMap extends JPanel {

    /** Glyphs in drawing order, the last on top; worker threads add to it while the map paints. */
    private final List<GlyphI> glyphs = Collections.synchronizedList(new ArrayList<GlyphI>());
    private final List<GlyphI> selected = Collections.synchronizedList(new ArrayList<GlyphI>());
    private final double[] start = {0, 0};
    private final double[] end = {100, 100};
    private final double[] zoom = {1, 1};
    private final double[] maxZoom = {Double.MAX_VALUE, Double.MAX_VALUE};
    private final double[] scroll = {0, 0};
    private int pixelFuzziness;
    /** 0: clicks select nothing; any other value: a click selects the glyph under it. */
    private int selectionEvent;
    private Color selectionColor = Color.RED;
    private AdjustableJSlider zoomer;
    private JScrollBar scroller;
    /** Set while the map moves its zoomer and scroller, so their listeners leave the map alone. */
    private boolean syncing;

    private final JComponent canvas = new JComponent() {
        protected void paintComponent(Graphics g) {
            paintMap(g);
        }
    };

    /**
     * @param rangeScroller whether the map makes its own scroll bar for axis 0
     * @param offsetScroller whether it makes one for axis 1; this stand-in makes none, the
     * program hands its own in
     */
    public NeoMap(boolean rangeScroller, boolean offsetScroller) {
        super(new BorderLayout());
        add(canvas, BorderLayout.CENTER);
        MouseInputAdapter relay = new MouseInputAdapter() {
            public void mouseClicked(MouseEvent e) {
                relay(e);
            }

            public void mousePressed(MouseEvent e) {
                relay(e);
            }

            public void mouseReleased(MouseEvent e) {
                relay(e);
            }

            public void mouseMoved(MouseEvent e) {
                relay(e);
            }

            public void mouseDragged(MouseEvent e) {
                relay(e);
            }
        };
        canvas.addMouseListener(relay);
        canvas.addMouseMotionListener(relay);
    }

    /** Hands a canvas event on to the map's own listeners, with the map coordinate under it. */
    private void relay(MouseEvent e) {
        if (!isEnabled()) {
            return;
        }
        // The selection is made first, so that the map's own click listeners can read it.
        if (e.getID() == MouseEvent.MOUSE_CLICKED && selectionEvent != 0) {
            select(e.getX(), e.getY());
        }
        NeoMouseEvent event = new NeoMouseEvent(this, e, scroll[0] + e.getX() / zoom[0]);
        if (e.getID() == MouseEvent.MOUSE_MOVED || e.getID() == MouseEvent.MOUSE_DRAGGED) {
            processMouseMotionEvent(event);
        } else {
            processMouseEvent(event);
        }
    }

    /** Selects the topmost selectable glyph under the pixel, or nothing. */
    private void select(int x, int y) {
        View view = new View(null);
        List<GlyphI> items = Arrays.asList(glyphs.toArray(new GlyphI[0]));
        Collections.reverse(items);
        selected.clear();
        for (GlyphI glyph : items) {
            Rectangle box = view.transformToPixels(glyph.getCoordBox());
            box.grow(pixelFuzziness, pixelFuzziness);
            if (glyph.isSelectable() && box.contains(x, y)) {
                selected.add(glyph);
                break;
            }
        }
        canvas.repaint();
    }

    private void paintMap(Graphics g) {
        g.setColor(getBackground());
        g.fillRect(0, 0, canvas.getWidth(), canvas.getHeight());
        View view = new View(g);
        Rectangle2D.Double visible = view.getCoordBox();
        for (GlyphI glyph : glyphs.toArray(new GlyphI[0])) {
            if (visible.intersects(glyph.getCoordBox())) {
                glyph.draw(view);
            }
        }
        g.setColor(selectionColor);
        for (GlyphI glyph : selected.toArray(new GlyphI[0])) {
            Rectangle box = view.transformToPixels(glyph.getCoordBox());
            g.drawRect(box.x, box.y, box.width - 1, box.height - 1);
        }
    }

    private class View implements ViewI {

        private final Graphics graphics;

        View(Graphics graphics) {
            this.graphics = graphics;
        }

        public Graphics getGraphics() {
            return graphics;
        }

        public Rectangle transformToPixels(Rectangle2D.Double box) {
            int x = pixel(0, box.x);
            int y = pixel(1, box.y);
            return new Rectangle(x, y, Math.max(1, pixel(0, box.x + box.width) - x),
                    Math.max(1, pixel(1, box.y + box.height) - y));
        }

        public Rectangle2D.Double getCoordBox() {
            return new Rectangle2D.Double(scroll[0], scroll[1], visible(0), visible(1));
        }
    }

    private int pixel(int axis, double coord) {
        return (int) Math.floor((coord - scroll[axis]) * zoom[axis]);
    }

    /** How many units of the axis are in sight. */
    private double visible(int axis) {
        return (axis == 0 ? canvas.getWidth() : canvas.getHeight()) / zoom[axis];
    }

    public JComponent getNeoCanvas() {
        return canvas;
    }

    public void setMapRange(int start, int end) {
        this.start[0] = start;
        this.end[0] = end;
        scroll(0, scroll[0]);
    }

    public int[] getMapRange() {
        return new int[] {(int) start[0], (int) end[0]};
    }

    public void setMapOffset(int start, int end) {
        this.start[1] = start;
        this.end[1] = end;
        scroll(1, scroll[1]);
    }

    /** Sets the pixels per unit of an axis, keeping the centre of the view in place. */
    public void zoom(int axis, double pixelsPerUnit) {
        double centre = scroll[axis] + visible(axis) / 2;
        zoom[axis] = pixelsPerUnit;
        scroll(axis, centre - visible(axis) / 2);
    }

    public double getZoom(int axis) {
        return zoom[axis];
    }

    /** The zoom at which the whole range of the axis fits the visible size. */
    public double getMinZoom(int axis) {
        return (axis == 0 ? canvas.getWidth() : canvas.getHeight()) / (end[axis] - start[axis]);
    }

    public void setMaxZoom(int axis, double pixelsPerUnit) {
        maxZoom[axis] = pixelsPerUnit;
    }

    public double getMaxZoom(int axis) {
        return maxZoom[axis];
    }

    /** Puts the coordinate at the left (or top) edge, kept inside the range. */
    public void scroll(int axis, double coord) {
        scroll[axis] = Math.max(start[axis], Math.min(coord, end[axis] - visible(axis)));
        syncAdjusters();
    }

    public void addItem(GlyphI glyph) {
        glyphs.add(glyph);
    }

    /** The glyphs on the map, in drawing order. */
    public List<GlyphI> getItems() {
        return Arrays.asList(glyphs.toArray(new GlyphI[0]));
    }

    public void clearWidget() {
        glyphs.clear();
        selected.clear();
    }

    /** Adds a ruler of axis-0 positions at row y. */
    public AxisGlyph addAxis(int y) {
        AxisGlyph axis = new AxisGlyph();
        axis.setCoords(start[0], y, end[0] - start[0], 1);
        axis.setSelectable(false);
        addItem(axis);
        return axis;
    }

    public void setPixelFuzziness(int pixels) {
        pixelFuzziness = pixels;
    }

    public void setSelectionEvent(int event) {
        selectionEvent = event;
    }

    public void setSelectionColor(Color color) {
        selectionColor = color;
    }

    public List<GlyphI> getSelected() {
        return new ArrayList<GlyphI>(selected);
    }

    public void updateWidget() {
        syncAdjusters();
        canvas.repaint();
    }

    public void updateWidget(boolean full) {
        updateWidget();
    }

    /** The slider sets the axis-0 zoom from the least (at its minimum) to the most (at its maximum). */
    public void setRangeZoomer(final AdjustableJSlider slider) {
        zoomer = slider;
        slider.addChangeListener(e -> {
            if (!syncing) {
                double min = getMinZoom(0);
                double part = (slider.getValue() - slider.getMinimum())
                        / (double) (slider.getMaximum() - slider.getMinimum());
                zoom(0, min * Math.pow(maxZoom[0] / min, part));
                canvas.repaint();
            }
        });
        syncAdjusters();
    }

    /** The scroll bar scrolls axis 0. */
    public void setRangeScroller(final JScrollBar bar) {
        scroller = bar;
        bar.addAdjustmentListener(e -> {
            if (!syncing) {
                scroll(0, bar.getValue());
                canvas.repaint();
            }
        });
        syncAdjusters();
    }

    /** Moves the zoomer and scroller to the map's axis-0 zoom and scroll. */
    private void syncAdjusters() {
        syncing = true;
        if (scroller != null) {
            scroller.setValues((int) scroll[0], (int) Math.ceil(visible(0)), (int) start[0], (int) end[0]);
        }
        if (zoomer != null) {
            double min = getMinZoom(0);
            double part = Math.log(zoom[0] / min) / Math.log(maxZoom[0] / min);
            zoomer.setValue((int) Math.round(zoomer.getMinimum() + part * (zoomer.getMaximum() - zoomer.getMinimum())));
        }
        syncing = false;
    }
}
