/*
 * Draws a fixed, non-interactive column of row labels on a NeoMap. labelInit clears the map and
 * computes bar_len from the parent's height. It then builds three parallel arrays: y positions,
 * colors and label text. It adds one StringGlyph per index and disables the map so it cannot be
 * scrolled or zoomed by the user. The layout repeats a population label followed by INDEL and RV
 * for each of three populations, spaced by bar_len.
 */
package cn.ac.rallalia.lingych;

import com.torlaren.genoviz.glyph.StringGlyph;
import com.torlaren.genoviz.widget.NeoMap;

import java.awt.Color;
import java.awt.Font;
import java.util.Hashtable;

public class LabelMap
{
    public static Font ff = new Font("Dialog", Font.BOLD, 11);
    public static Hashtable<String,Color> theme;
    private static int bar_len=85;
    private static int[] loc;
    private static Color[] label_color;
    private static String[] tag;

    void labelInit(NeoMap _map, int error){
        _map.clearWidget();
        _map.updateWidget();
        int x = _map.getParent().getWidth()-2;
        int y = _map.getParent().getHeight()-2;
        // for population_bar_init
        bar_len = ( y - error - 250 ) / 3;
        System.out.println("[Label Dynamic Bar Length]="+ bar_len );

        theme = Theme.getTheme(Theme.THEME_WHITE);
        // Example with bar_len 116: the y positions are 25, 40, 55, 70, then 211, 226, 241, then
        // 382, 397, 412, then 553, 568, 583. The last nine are three groups of three, each shifted
        // down by bar_len + 55.
        loc = new int[]{25, 40, 55, 70, 95+bar_len, 110+bar_len, 125+bar_len, 
            150+2*bar_len, 165+2*bar_len, 180+2*bar_len, 205+3*bar_len, 220+3*bar_len, 235+3*bar_len};
        // This array must stay the same length and order as loc and tag, because the loop indexes
        // all three with the same i. Population names use "labelpop" and every other label uses
        // "labelother".
        label_color = new Color[]{theme.get("labelpop"), theme.get("labelother"), theme.get("labelother"), theme.get("labelother"), 
            theme.get("labelpop"), theme.get("labelother"), theme.get("labelother"), 
            theme.get("labelpop"), theme.get("labelother"), theme.get("labelother"), 
            theme.get("labelpop"), theme.get("labelother"), theme.get("labelother")};
        tag = new String[]{"REF","GENE","DUP","GWAS","CHN","INDEL","RV","CHS","INDEL","RV","CHB","INDEL","RV"};
        
        _map.setBackground(theme.get("background"));
        _map.setMapOffset(0, y );
        _map.setMapRange(0, x);
        _map.updateWidget();
        _map.setMaxZoom(1, 1);
        _map.setMaxZoom(0, 1);
        _map.zoom(1, 1);
        _map.zoom(0, 1);
        // Disabled after setup, so the labels stay at the fixed layout.
        _map.setEnabled(false);

        for(int i=0; i< tag.length; i++){
            StringGlyph label = new StringGlyph();
            label.setFont(ff);
            label.setForegroundColor(label_color[i]);
            label.setString(tag[i]);
            label.setCoords(0.0, loc[i], _map.getMapRange()[1], 10.0);
            _map.addItem( label );
        }
        _map.updateWidget();
    }
}
