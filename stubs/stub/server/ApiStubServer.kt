// Stand-in for the app maker's two HTTP servers, which are not reachable from here: the agreement-list
// server that ProtocolApi asks (GET protocol/list, answered from agreements.json beside this file) and
// the feedback server that ApiClient posts to (POST feedback: the body is kept, the answer is code 200
// with data). Runs on 127.0.0.1; point the manifest meta-data API_BASE_URL_1 at the port it reports.
package stub.server

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.util.concurrent.CopyOnWriteArrayList

object ApiStubServer {

    private var server: HttpServer? = null

    /** The bodies of the feedback posts received so far, oldest first. */
    val received: MutableList<String> = CopyOnWriteArrayList()

    /** Starts the server on 127.0.0.1 ([port] 0 picks a free one) and returns its port. */
    @Synchronized
    fun start(port: Int = 0): Int {
        server?.let { return it.address.port }
        val http = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
        http.createContext("/protocol/list") { exchange ->
            val list = ApiStubServer::class.java.getResourceAsStream("agreements.json")!!
                .use { it.readBytes().toString(Charsets.UTF_8) }
            answer(exchange, 200, list)
        }
        http.createContext("/feedback") { exchange ->
            if (exchange.requestMethod != "POST") {
                answer(exchange, 405, """{"code":405,"message":"POST only","data":null}""")
            } else {
                received.add(exchange.requestBody.use { it.readBytes().toString(Charsets.UTF_8) })
                answer(exchange, 200, """{"code":200,"message":"success","data":"received #${received.size}"}""")
            }
        }
        http.start()
        server = http
        return http.address.port
    }

    @Synchronized
    fun stop() {
        server?.stop(0)
        server = null
    }

    private fun answer(exchange: HttpExchange, status: Int, json: String) {
        val bytes = json.toByteArray(Charsets.UTF_8)
        exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }
}
