package app.remote

// The sync repository's calls, as ApiServiceImpl implements them.
typealias RemoteDataSource = ApiService
