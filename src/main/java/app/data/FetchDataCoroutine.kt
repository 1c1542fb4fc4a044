/*
 * Hands the request to the holder's source and returns whatever it loads, untyped.
 */
package app.data

import app.datasource.DataRequest

suspend fun fetchData(holder: DataHolder, input: DataRequest): Any? =
    holder.source.load(input)
