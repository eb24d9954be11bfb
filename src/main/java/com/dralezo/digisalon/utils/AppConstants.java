package com.dralezo.digisalon.utils;

import com.dralezo.digisalon.R;

/**
 * App-wide enums. Several are stored in preferences by ordinal or by name, or sent to the server
 * by name, so the order and the names of their constants matter (see each enum).
 */
public final class AppConstants {

    private AppConstants() {
    }

    /**
     * Login state. Stored as getType() and read back as values()[type], so each type equals the
     * constant's position.
     */
    public enum Mode {
        NOT_LOGGED_IN(0),
        LOGGED_IN(1);

        private final int type;

        Mode(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }

    /**
     * Which kind of creative a share screen works on: premium creatives, custom frames, or a
     * picture from the style gallery.
     */
    public enum MarketMode {
        CREATIVE,
        FRAME,
        GALLERY
    }

    /**
     * Look of a package card, indexed by the package's theme id from the server: the arrow icon,
     * the card background (a raster drawable decoded as a bitmap) and the ARGB text colour.
     */
    public enum PackageDrawable {
        BASIC(R.drawable.package_arrow_basic, R.drawable.package_bg_basic, 0xFF3C3C3C),
        SILVER(R.drawable.package_arrow_silver, R.drawable.package_bg_silver, 0xFFFFFFFF),
        GOLD(R.drawable.package_arrow_gold, R.drawable.package_bg_gold, 0xFFFFFFFF);

        private final int arrowDrawable;
        private final int backgroundDrawable;
        private final int color;

        PackageDrawable(int arrowDrawable, int backgroundDrawable, int color) {
            this.arrowDrawable = arrowDrawable;
            this.backgroundDrawable = backgroundDrawable;
            this.color = color;
        }

        public int getArrowDrawable() {
            return arrowDrawable;
        }

        public int getBackgroundDrawable() {
            return backgroundDrawable;
        }

        public int getColor() {
            return color;
        }
    }

    /**
     * Steps of a package purchase. Stored by ordinal with 0 as the default, so IDLE comes first.
     */
    public enum PaymentStatus {
        IDLE,
        PAYMENT_INITIATED,
        ORDER_CREATED,
        CHECKOUT,
        PAYMENT_SUCCESS,
        PAYMENT_FAILURE,
        VERIFICATION_PENDING,
        VERIFICATION_COMPLETE
    }

    /**
     * Module permissions. getOrdinal() is the module permission id the server gives out, which is
     * compared with the ids saved at login.
     */
    public enum Permissions {
        POST_CREATIVE(1);

        private final int ordinal;

        Permissions(int ordinal) {
            this.ordinal = ordinal;
        }

        public int getOrdinal() {
            return ordinal;
        }
    }

    /**
     * Where a service is given. The server strings are the names in lower case: "salon", "home",
     * "both".
     */
    public enum VisitType {
        SALON,
        HOME,
        BOTH
    }

    /**
     * Where the message screen picks its recipients: the store's customers or the phone book.
     */
    public enum ContactMode {
        CUSTOMER,
        PHONEBOOK
    }

    /**
     * What the share chooser is opened for.
     */
    public enum ShareMode {
        RESCHEDULE
    }

    /**
     * App currency, stored by name.
     */
    public enum CurrencyType {
        IN
    }
}
