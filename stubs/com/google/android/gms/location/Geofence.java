// Stand-in for Play services' Geofence: a circular region watched for the given transitions until it expires.
package com.google.android.gms.location;

public final class Geofence {
    public static final int GEOFENCE_TRANSITION_ENTER = 1;
    public static final int GEOFENCE_TRANSITION_EXIT = 2;

    final String requestId;
    final int transitionTypes;
    final long expirationDuration;
    final double latitude;
    final double longitude;
    final float radius;

    private Geofence(Builder builder) {
        requestId = builder.requestId;
        transitionTypes = builder.transitionTypes;
        expirationDuration = builder.expirationDuration;
        latitude = builder.latitude;
        longitude = builder.longitude;
        radius = builder.radius;
    }

    /** A fence known only by its id (see GeofencingEvent). */
    Geofence(String requestId) {
        this.requestId = requestId;
        transitionTypes = 0;
        expirationDuration = 0L;
        latitude = 0d;
        longitude = 0d;
        radius = 0f;
    }

    public String getRequestId() {
        return requestId;
    }

    public static final class Builder {
        private String requestId;
        private int transitionTypes;
        private long expirationDuration = Long.MIN_VALUE;
        private double latitude;
        private double longitude;
        private float radius = -1f;

        public Builder setRequestId(String requestId) {
            this.requestId = requestId;
            return this;
        }

        public Builder setTransitionTypes(int transitionTypes) {
            this.transitionTypes = transitionTypes;
            return this;
        }

        /** Milliseconds from now; a negative value never expires. */
        public Builder setExpirationDuration(long durationMillis) {
            this.expirationDuration = durationMillis;
            return this;
        }

        public Builder setCircularRegion(double latitude, double longitude, float radius) {
            this.latitude = latitude;
            this.longitude = longitude;
            this.radius = radius;
            return this;
        }

        public Geofence build() {
            if (requestId == null) {
                throw new IllegalArgumentException("Request ID not set.");
            }
            if (transitionTypes == 0) {
                throw new IllegalArgumentException("Transitions types not set.");
            }
            if (radius <= 0f) {
                throw new IllegalArgumentException("Geofence region not set.");
            }
            if (expirationDuration == Long.MIN_VALUE) {
                throw new IllegalArgumentException("Expiration not set.");
            }
            return new Geofence(this);
        }
    }
}
