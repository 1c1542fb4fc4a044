/*
 * Fetches the body through Volley's StringRequest, then parses it with Gson into an AqmResponse
 * kept in parsed; deliverResponse hands that object, not the string, to responseListener. The
 * parent gets no string listener because deliverResponse is overridden and never calls one.
 */
package airquality

import com.android.volley.NetworkResponse
import com.android.volley.ParseError
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.brirodex.roomtemp.model.AqmResponse
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException

/**
 * Reads the air-quality answer into an AqmResponse with Gson; a body that does not parse goes to
 * the error listener.
 */
class AqiRequest(
    method: Int,
    url: String,
    private val responseListener: Response.Listener<AqmResponse>,
    errorListener: Response.ErrorListener
) : StringRequest(method, url, null, errorListener) {

    private var parsed: AqmResponse? = null

    override fun parseNetworkResponse(response: NetworkResponse): Response<String> {
        val body = super.parseNetworkResponse(response)
        return try {
            // Runs in parseNetworkResponse, before deliverResponse reads parsed.
            parsed = Gson().fromJson(body.result, AqmResponse::class.java)
            body
        } catch (e: JsonSyntaxException) {
            Response.error(ParseError(e))
        }
    }

    override fun deliverResponse(response: String) {
        // When parsed is null, nothing is delivered.
        parsed?.let { responseListener.onResponse(it) }
    }
}
