package app.api

// The app's network calls stand in ApiService; the modules and the sync repository name them so.
typealias NetworkApi = ApiService

typealias RemoteApi = ApiService
