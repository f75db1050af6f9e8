package unnamed

// Marker interface.
interface Tagged<T>
