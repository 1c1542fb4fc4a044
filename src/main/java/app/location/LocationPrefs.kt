package app.location

// Lazily created by ActionInvoker case 5; nothing reads from it
class LocationPrefs
