package app.location

// Receives the place picked from the suggestion list.
typealias PredictionClickHandler = (Any?) -> Unit
