/*
 * Supplies one device location to every callback queued in a round, through a lazily created
 * singleton. requestLocation queues the callback, checks the context and location permission, then
 * asks the fused client for the last known location. A fresh cached fix (under two minutes old,
 * accuracy within 10000) is delivered at once; otherwise live updates are requested, and the first
 * result or a report of unavailability ends the round. handleSuccess and handleFailure notify all
 * queued callbacks and then clear the queue, so each callback gets one answer per request. The
 * class also turns place names into addresses and holds static lookup tables of country names and
 * state or province abbreviations.
 */
package com.melraren.mobile.android.util;

import android.app.Application;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.melraren.mobile.android.main.MelrarenMobileApplication;
import com.melraren.mobile.android.util.permissions.LocationPermissions;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class LocationProvider {
	/**
	 * Receives the outcome of one round; once either method is called, the callback is removed
	 * from the queue and is not called again unless it is requested anew.
	 */
	public static interface LocationCallback {

		public void onLocationChanged(Location location);

		/**
		 * Called if location cannot be found for some reason.
		 */
		public void onFailure();
	}

	/**
	 * Maps two-letter country codes to display names; it is filled by the first static block and
	 * is public, so callers can read or change it.
	 */
	public static HashMap<String, String> countryNames = new HashMap<>();
    
	/**
	 * Maps full state, territory and province names to their postal abbreviations; it is
	 * raw-typed, so get returns Object and callers must cast.
	 */
	public static HashMap stateAbbreviations = new HashMap();

	/**
	 * Created on the first getInstance call and kept afterwards; the constructor is protected and
	 * never runs initialize by itself.
	 */
	private static LocationProvider instance = null;

	/**
	 * Callbacks waiting for the current round; handleSuccess and handleFailure also use it as
	 * their lock.
	 */
	private final ArrayList listeners = new ArrayList();
	/**
	 * Set once, in initialize, from the first Application passed; weakly held, so get() can return
	 * null once that object is collected.
	 */
	private WeakReference applicationRef;
	/**
	 * Replaced on every getInstance call; requestLocation treats a cleared referent as failure.
	 */
	private WeakReference contextRef;

	private FusedLocationProviderClient fusedLocationClient;
	/**
	 * The Play services callback of the active update request, kept so removeLocationUpdates can
	 * detach it before a new one is made or after a result arrives.
	 */
	private com.google.android.gms.location.LocationCallback locationCallback;
	protected LocationProvider() {
	}

	/**
	 * Only the first call runs initialize, so applicationRef keeps the first Application given;
	 * every call refreshes contextRef and fetches a fused client for the given context.
	 */
	public static LocationProvider getInstance(Application context) {

		if (instance == null) {
			instance = new LocationProvider();
			instance.initialize(context);
		}
        
		instance.contextRef = new WeakReference<>(context);
        instance.fusedLocationClient = LocationServices.getFusedLocationProviderClient(context);

		return instance;
	}

	/**
	 * Calls onFailure on each queued callback and then empties the queue, all while holding the
	 * listeners lock and on the caller's thread.
	 */
	private void handleFailure() {
		synchronized (listeners) {
			AppLogger2.logDebug("AppLocationManager", "handleFailure: notify " + listeners.size() + " listeners");

			for (LocationCallback l : (ArrayList<LocationCallback>) listeners) {
				l.onFailure();
			}
			listeners.clear();
		}
	}

	/**
	 * Delivers the same Location object to every queued callback, then clears the queue so a later
	 * round starts empty.
	 */
	private void handleSuccess(final Location location) {
		synchronized (listeners) {
			AppLogger2.logDebug("AppLocationManager", "handleSuccess: location (" + location.getLatitude() + "," + location.getLongitude() + ") notify " + listeners.size() + " listeners");

			for (LocationCallback l : (ArrayList<LocationCallback>) listeners) {
				l.onLocationChanged(location);
			}
			listeners.clear();
		}
	}

	/**
	 * An unavailable Play services check is only logged; later requests still go through the fused
	 * client.
	 */
	private void initialize(Application application) {
		applicationRef = new WeakReference(application);
		int googleSvcsRC = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable((Context) applicationRef.get());
		if (googleSvcsRC != ConnectionResult.SUCCESS) {
			AppLogger2.logDebug("AppLocationManager", "GooglePlayServices is not available");
        }
    }
    
	/**
	 * Example: a fix taken 90 s ago with accuracy 50 is fresh; one taken 3 minutes ago gives
	 * 180000 ms, above the 120000 limit, so it is stale. An accuracy of exactly 10000 still
	 * passes.
	 */
	private boolean isLocationFresh(final Location location) {
		if (location == null) {
			return false;
        }
        
		final long lastUpdate = new Date().getTime() - location.getTime();
		if (lastUpdate > 2 * 60 * 1000) //2 minute age limit
			return false;

        if (location.getAccuracy() > 10000)
			return false;

		return true;
	}

	/**
	 * A fresh cached fix ends the round at once; a stale or null one falls back to live updates
	 * with the same update count.
	 */
	private void handleLastLocation(int updates, Location location) {
		if (isLocationFresh(location)) {
			AppLogger2.logDebug("AppLocationManager", "last location is accurate");
			handleSuccess(location);
		} else {
			AppLogger2.logDebug("AppLocationManager", "last location is not accurate");
			requestLocationUpdates(updates);
		}
	}

	/**
	 * A failed cached lookup is not final: live updates are tried instead, and the exception is
	 * not examined.
	 */
	private void handleLastLocationFailure(int updates, Exception e) {
		AppLogger2.logDebug("AppLocationManager", "last location failed");
		requestLocationUpdates(updates);
	}

	/**
	 * A cancelled cached lookup ends the round with failure and does not retry.
	 */
	private void handleLastLocationCancelled() {
		AppLogger2.logDebug("AppLocationManager", "last location cancelled");
		handleFailure();
	}

	/**
	 * Asks the fused client for up to numUpdates fixes at a 100 ms interval, delivered on the main
	 * looper.
	 */
	private void requestLocationUpdates(int numUpdates) {

		AppLogger2.logDebug("AppLocationManager", "attempt request location");


		// Without location permission, the round ends in failure for every queued callback.
		if (contextRef == null || !LocationPermissions.hasLocationPermission()) {
			handleFailure();
            return;
        }
        
        if (fusedLocationClient == null) {
            fusedLocationClient = LocationServices.getFusedLocationProviderClient((Context) contextRef.get());
		}

		// This detaches and replaces any earlier callback, so only one is registered at a time.
		// The first result stops updates before notifying, so one location per round reaches
		// listeners even when more updates were asked for.
		removeLocationUpdates();
		locationCallback = new com.google.android.gms.location.LocationCallback() {
			@Override
			public void onLocationResult(LocationResult locationResult) {
				removeLocationUpdates();
				// Only the first location of the batch is used; a null entry ends the round as a
				// failure.
				Location location = locationResult.getLocations().get(0);
				if (location != null) {
					handleSuccess(location);
				} else {
					handleFailure();
				}
			}

			@Override
			public void onLocationAvailability (final LocationAvailability availability) {
				// Unavailability stops updates and fails the round; an availability report of true
				// changes nothing.
				if (!availability.isLocationAvailable()) {
					removeLocationUpdates();
					LocationProvider.this.handleFailure();
				}
			}
		};

		final LocationRequest locationRequest = LocationRequest.create();
		locationRequest.setFastestInterval(100);
        locationRequest.setInterval(100);
        int priority;
        // The system service comes from applicationRef, not contextRef.
        LocationManager locationManager = (LocationManager) ((Application) applicationRef.get()).getSystemService(Context.LOCATION_SERVICE);
        // High accuracy is chosen only when GPS is on and the network provider is off. For
        // example, GPS on with network on gives low power, and GPS off gives low power.
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) && !locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
			priority = LocationRequest.PRIORITY_HIGH_ACCURACY;
        } else { // weight battery use more heavily than accuracy
			priority = LocationRequest.PRIORITY_LOW_POWER;
        }
        locationRequest.setPriority(priority);
		locationRequest.setNumUpdates(numUpdates);

		AppLogger2.logDebug("AppLocationManager", "request location update");

		// Results arrive on the main thread, so listener callbacks and the removal of updates run
		// there.
		fusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, Looper.getMainLooper());
	}
    
	/**
	 * Does nothing until both a client and a callback exist; the detached callback object stays in
	 * the field afterwards.
	 */
	private void removeLocationUpdates() {
        if (fusedLocationClient != null && locationCallback != null) {
            fusedLocationClient.removeLocationUpdates(locationCallback);
        }
    }
    
	/**
	 * Returns the first geocoder match for a free-text place name, or null when there is no match
	 * or the lookup throws IOException; Geocoder.getFromLocationName runs synchronously.
	 */
	public Address getAddressFromName(final String name) {

		try {
			Geocoder code = new Geocoder((Context) applicationRef.get());
			List<Address> addresses = code.getFromLocationName(name, 1);

			if (addresses.size() == 0)
				return null;

			return addresses.get(0);

		} catch (IOException e) {
		}

		return null;
	}

	/**
	 * A MelrarenMobileApplication takes over the request. Otherwise exactly one update is
	 * requested here.
	 */
	public void getLocation(LocationCallback callback) {
		AppLogger2.logDebug("AppLocationManager", "get location");
        if (applicationRef.get() instanceof MelrarenMobileApplication) {
            ((MelrarenMobileApplication)applicationRef.get()).loadWithCallback(this, callback);
        } else {
		requestLocation(callback, 1);
        }
	}

	/**
	 * The callback is queued before any check, so even the permission failure path reaches it
	 * through handleFailure. Callers that queue before a round finishes share its result, though
	 * each call starts its own cached lookup.
	 */
	public void requestLocation(final LocationCallback callback, final int numUpdates) {
		AppLogger2.logDebug("AppLocationManager", "get location (" + numUpdates + " updates if necessary)");

		listeners.add(callback);
		// Unlike requestLocationUpdates, this also fails when the weak context has been cleared.
		if (contextRef == null || contextRef.get() == null || !LocationPermissions.hasLocationPermission()) {
			handleFailure();
			return;
		}
        
        if (fusedLocationClient == null) {
            fusedLocationClient = LocationServices.getFusedLocationProviderClient((Context) contextRef.get());
        }
        
        // The three listeners cover every Task outcome. On success the location may be null when
        // nothing is cached, which handleLastLocation treats as stale.
        fusedLocationClient.getLastLocation()
                .addOnSuccessListener(location -> handleLastLocation(numUpdates, location))
                .addOnFailureListener(e -> handleLastLocationFailure(numUpdates, e))
                .addOnCanceledListener(() -> handleLastLocationCancelled());
	}

	static {
		// Five countries are listed; any other code gets null from get.
		countryNames.put("US", "USA");
        countryNames.put("PA", "Panama");
        countryNames.put("CR", "Costa Rica");
        countryNames.put("DO", "Dominican Republic");
        countryNames.put("PE", "Peru");
    }

    static {
		// Keys must match these spellings exactly, since HashMap lookups are case-sensitive; the
		// entries cover US states and territories, military codes and Canadian provinces.
		stateAbbreviations.put("Alabama", "AL");
        stateAbbreviations.put("Alaska", "AK");
        stateAbbreviations.put("Alberta", "AB");
        stateAbbreviations.put("American Samoa", "AS");
        stateAbbreviations.put("Arizona", "AZ");
        stateAbbreviations.put("Arkansas", "AR");
        stateAbbreviations.put("Armed Forces (AE)", "AE");
        stateAbbreviations.put("Armed Forces Americas", "AA");
        stateAbbreviations.put("Armed Forces Pacific", "AP");
        stateAbbreviations.put("British Columbia", "BC");
        stateAbbreviations.put("California", "CA");
        stateAbbreviations.put("Colorado", "CO");
        stateAbbreviations.put("Connecticut", "CT");
        stateAbbreviations.put("Delaware", "DE");
        stateAbbreviations.put("District Of Columbia", "DC");
        stateAbbreviations.put("Florida", "FL");
        stateAbbreviations.put("Georgia", "GA");
        stateAbbreviations.put("Guam", "GU");
        stateAbbreviations.put("Hawaii", "HI");
        stateAbbreviations.put("Idaho", "ID");
        stateAbbreviations.put("Illinois", "IL");
        stateAbbreviations.put("Indiana", "IN");
        stateAbbreviations.put("Iowa", "IA");
        stateAbbreviations.put("Kansas", "KS");
        stateAbbreviations.put("Kentucky", "KY");
        stateAbbreviations.put("Louisiana", "LA");
        stateAbbreviations.put("Maine", "ME");
        stateAbbreviations.put("Manitoba", "MB");
        stateAbbreviations.put("Maryland", "MD");
        stateAbbreviations.put("Massachusetts", "MA");
        stateAbbreviations.put("Michigan", "MI");
        stateAbbreviations.put("Minnesota", "MN");
        stateAbbreviations.put("Mississippi", "MS");
        stateAbbreviations.put("Missouri", "MO");
        stateAbbreviations.put("Montana", "MT");
        stateAbbreviations.put("Nebraska", "NE");
        stateAbbreviations.put("Nevada", "NV");
        stateAbbreviations.put("New Brunswick", "NB");
        stateAbbreviations.put("New Hampshire", "NH");
        stateAbbreviations.put("New Jersey", "NJ");
        stateAbbreviations.put("New Mexico", "NM");
        stateAbbreviations.put("New York", "NY");
        stateAbbreviations.put("Newfoundland", "NF");
        stateAbbreviations.put("North Carolina", "NC");
        stateAbbreviations.put("North Dakota", "ND");
        stateAbbreviations.put("Northwest Territories", "NT");
        stateAbbreviations.put("Nova Scotia", "NS");
        stateAbbreviations.put("Nunavut", "NU");
        stateAbbreviations.put("Ohio", "OH");
        stateAbbreviations.put("Oklahoma", "OK");
        stateAbbreviations.put("Ontario", "ON");
        stateAbbreviations.put("Oregon", "OR");
        stateAbbreviations.put("Pennsylvania", "PA");
        stateAbbreviations.put("Prince Edward Island", "PE");
        stateAbbreviations.put("Puerto Rico", "PR");
        stateAbbreviations.put("Quebec", "PQ");
        stateAbbreviations.put("Rhode Island", "RI");
        stateAbbreviations.put("Saskatchewan", "SK");
        stateAbbreviations.put("South Carolina", "SC");
        stateAbbreviations.put("South Dakota", "SD");
        stateAbbreviations.put("Tennessee", "TN");
        stateAbbreviations.put("Texas", "TX");
        stateAbbreviations.put("Utah", "UT");
        stateAbbreviations.put("Vermont", "VT");
        stateAbbreviations.put("Virgin Islands", "VI");
        stateAbbreviations.put("Virginia", "VA");
        stateAbbreviations.put("Washington", "WA");
        stateAbbreviations.put("West Virginia", "WV");
        stateAbbreviations.put("Wisconsin", "WI");
        stateAbbreviations.put("Wyoming", "WY");
        stateAbbreviations.put("Yukon Territory", "YT");
    }
}
