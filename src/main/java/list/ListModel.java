/*
 * Holds a MapStyle in a package-private field that ListModelInjector sets.
 */
package list;

import map.MapStyle;

/**
 * Given the agreement controller by the fragment component.
 */
public class ListModel {
    MapStyle mapStyle;
}
