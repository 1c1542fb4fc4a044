package app.location

import com.google.android.gms.location.LocationCallback

typealias LocationUpdateCallback = LocationCallback
