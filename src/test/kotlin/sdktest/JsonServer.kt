package sdktest

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.util.concurrent.Executors

/** A server on 127.0.0.1 (a free port) answering each request, on a thread of its own, with the status and JSON body [reply] gives. */
fun jsonServer(reply: (HttpExchange) -> Pair<Int, String>): HttpServer =
    HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { exchange ->
            val (status, body) = reply(exchange)
            exchange.responseHeaders.add("Content-Type", "application/json")
            // The length is the byte count, which differs from body.length for non-ASCII text.
            exchange.sendResponseHeaders(status, body.toByteArray().size.toLong())
            exchange.responseBody.use { it.write(body.toByteArray()) }
        }
        // The executor must be set before start(); the cached pool gives each request its own
        // thread.
        executor = Executors.newCachedThreadPool()
        start()
    }
