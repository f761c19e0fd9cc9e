/*
 * Holds one place result: a name, a formatted address, and a position nested as geometry.location,
 * so coordinates are read through getGeometry().getLocation().getLat(). lat and lng are kept as
 * strings.
 */
package com.dorvarex.client.Ui.Setting;

public class GoogleAddress {
    private String name;
    private String formatted_address;
    private GeometryBean geometry;

    public String getName() {
        return name;
    }

    public String getFormatted_address() {
        return formatted_address;
    }

    public GeometryBean getGeometry() {
        return geometry;
    }

    public static class GeometryBean {
        private LocationBean location;

        public LocationBean getLocation() {
            return location;
        }

        public static class LocationBean {
            private String lat;
            private String lng;

            public String getLat() {
                return lat;
            }

            public String getLng() {
                return lng;
            }
        }
    }
}
