package app.remote

// The offline-cache implementation of UserApi.
typealias UserApiImpl = OrderHistoryCacheRepository
