/*
 * IOException with a fixed message, which DigiCallback shows as a toast.
 */
package com.dralezo.digisalon.data.api;

import java.io.IOException;

class NoConnectivityException extends IOException {

    @Override
    public String getMessage() {
        return "Check your Internet Connection.";
    }
}
