/*
 * Assembles a PlacesRepository through one shared INSTANCE; the private constructor allows no
 * other instances. Each createRepository call builds a GooglePlacesRepository from two parts. One
 * is a new GoogleRepositoryImpl wrapping the API client from GoogleNetworkModule. The other is the
 * places service that PlacesSdkHolder returns.
 */
package com.melraren.mobile.android.mvvm.remote.google.network.impl;

import app.places.GooglePlacesRepository;
import app.places.PlacesRepository;

/**
 * Provides Google network components.
 */
public final class GoogleNetworkProvider {

    /**
     * Singleton instance.
     */
    static public final GoogleNetworkProvider INSTANCE = new GoogleNetworkProvider();

    private GoogleNetworkProvider() {
    }

    /**
     * Creates repository instance object.
     */
    public final PlacesRepository createRepository() {

        // A new repository and wrapper are built on every call; only the holder objects decide
        // whether the client and service are shared.
        return new GooglePlacesRepository(
                createService(), createTransport());
    }

    private GoogleRepositoryImpl createService() {

        return new GoogleRepositoryImpl(createClient());
    }

    private GooglePlacesService createTransport() {

        return PlacesSdkHolder.INSTANCE.getPlacesApiService();
    }

    private GoogleMapsApi createClient() {

        return GoogleNetworkModule.INSTANCE.getGoogleApi();
    }
}
