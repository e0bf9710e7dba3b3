package com.qualevo.sdk;

import android.content.Context;

import com.promo.sdk.core.ConfigStore;

import java.util.Date;
import java.util.UUID;

/**
 * Holds the install ID and the first install date, created and stored on first use.
 */
final class InstallInfo {

    /**
     * The unique ID given by library on first launch.
     */
    private String installId;

    /**
     * Time of first installation.
     */
    private Date installDate;

    /**
     * Instance a new InstallInfo.
     *
     * @param context the context to use to fetch install ID and install date
     * @throws NullPointerException if given context is null
     */
    protected InstallInfo(Context context) {
        if ( context == null ) {
            throw new NullPointerException("Null context");
        }

        // build install ID
        context = context.getApplicationContext();
        // The ID is generated once and persisted, so later instances reuse the stored value.
        String id = ConfigStore.getInstance(context).get("app.install.id");
        if ( id == null ) {
            id = UUID.randomUUID().toString();
            ConfigStore.getInstance(context).put("app.install.id", id, true);
        }
        this.installId = id;

        // build install time
        context = context.getApplicationContext();
        String time = ConfigStore.getInstance(context).get("app.install.timestamp");
        Date date;
        if ( time == null ) {
            // timestamp doesn't exist, create it
            date = new Date();
            // Stored as epoch milliseconds, e.g. a date 1000 ms after the epoch is saved as
            // "1000".
            ConfigStore.getInstance(context).put("app.install.timestamp", String.valueOf(date.getTime()), true);
        } else {
            // A stored value that is not a number makes Long.valueOf throw NumberFormatException
            // out of the constructor.
            date = new Date(Long.valueOf(time));
        }
        this.installDate = date;

    }

    /**
     * Returns the install unique ID.
     */
    public final String getInstallId() {
        return this.installId;
    }

}
