package com.google.android.gms.maps.model;

/**
 * Stand-in for the Google Maps Marker, part of a map renderer that needs Google Play services and
 * can't run here. A marker placed on a GoogleMap: its position, title, snippet and tag, and its
 * info window, which the map that holds it shows through its InfoWindowAdapter.
 */
public final class Marker {

    /**
     * Stand-in plumbing: the map that placed the marker and shows its info window (GoogleMap lives
     * in another package, so it is reached through this interface).
     */
    public interface InfoWindowHost {
        /** Whether the marker is still on this map. */
        boolean holds(Marker marker);

        void showInfoWindow(Marker marker);

        boolean isInfoWindowShown(Marker marker);
    }

    private final InfoWindowHost host;
    private final LatLng position;
    private final String title;
    private final String snippet;
    private Object tag;

    public Marker(MarkerOptions options, InfoWindowHost host) {
        if (options.getPosition() == null) {
            throw new IllegalArgumentException("latlng cannot be null - a position is required.");
        }
        this.host = host;
        this.position = options.getPosition();
        this.title = options.getTitle();
        this.snippet = options.getSnippet();
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public Object getTag() {
        return tag;
    }

    /** Opens this marker's info window on its map; nothing happens once the marker left the map. */
    public void showInfoWindow() {
        if (host != null && host.holds(this)) {
            host.showInfoWindow(this);
        }
    }

    public boolean isInfoWindowShown() {
        return host != null && host.isInfoWindowShown(this);
    }

    @Override
    public String toString() {
        return "Marker{" + position + ", title=" + title + ", tag=" + tag + "}";
    }
}
