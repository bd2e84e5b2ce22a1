// Stand-in for the JS bridge library wendu.dsbridge (DSBridge, not on Maven Central).
package wendu.dsbridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

/**
 * A WebView that lets the page call Java objects registered by namespace.
 *
 * A call names "namespace.method" ("method" alone for the object registered without a namespace)
 * and carries one argument. It reaches the object's public method of that name that is annotated
 * {@link JavascriptInterface} and takes either (Object arg), whose return value is the result, or
 * (Object arg, handler), which answers later through the handler. The handler parameter may be a
 * {@link CompletionHandler} or any interface with one-argument methods (each of them completes the
 * call with its argument), so the app's own handler interfaces work as well.
 *
 * The page calls through the JavaScript object {@code _dsbridge}:
 * {@code _dsbridge.call("ns.method", JSON.stringify({data: arg, callback: "fnName"}))}. It returns
 * {@code {"code":0,"data":result}} ({@code code -1} and {@code msg} when the method is missing or
 * fails); asynchronous results run {@code fnName({"data":value,"complete":true|false})} in the page.
 * Java code can call {@link #dispatch(String, Object, CompletionHandler)} directly.
 */
public class DWebView extends WebView {

    private static final String BRIDGE_NAME = "_dsbridge";

    private final Map<String, Object> javascriptObjects = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public DWebView(Context context) {
        this(context, null);
    }

    public DWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        super.addJavascriptInterface(new PageBridge(), BRIDGE_NAME);
    }

    /** Registers object under namespace (null or "" for calls without a namespace). */
    public void addJavascriptObject(Object object, String namespace) {
        if (object == null) {
            return;
        }
        javascriptObjects.put(namespace == null ? "" : namespace, object);
    }

    /** Removes the object registered under namespace (null or "" for the one without a namespace). */
    public void A(String namespace) {
        javascriptObjects.remove(namespace == null ? "" : namespace);
    }

    /**
     * Calls "namespace.method" with arg. Returns the result of a synchronous method; an asynchronous
     * one answers through handler (may be null) and this returns null.
     *
     * @throws IllegalArgumentException when no registered object has such a method
     */
    public Object dispatch(String method, Object arg, CompletionHandler<Object> handler) throws Exception {
        String namespace = "";
        String name = method;
        int dot = method.lastIndexOf('.');
        if (dot >= 0) {
            namespace = method.substring(0, dot);
            name = method.substring(dot + 1);
        }
        Object target = javascriptObjects.get(namespace);
        if (target == null) {
            throw new IllegalArgumentException("no JavaScript object for namespace '" + namespace + "'");
        }
        for (Method candidate : target.getClass().getMethods()) {
            if (!candidate.getName().equals(name) || !candidate.isAnnotationPresent(JavascriptInterface.class)) {
                continue;
            }
            Class<?>[] params = candidate.getParameterTypes();
            try {
                if (params.length == 1) {
                    return candidate.invoke(target, arg);
                }
                if (params.length == 2) {
                    candidate.invoke(target, arg, adaptHandler(params[1], handler));
                    return null;
                }
            } catch (InvocationTargetException e) {
                Throwable cause = e.getCause();
                throw cause instanceof Exception ? (Exception) cause : e;
            }
        }
        throw new IllegalArgumentException("no @JavascriptInterface method " + method);
    }

    /** Turns the caller's handler into the type the Java method takes. */
    private static Object adaptHandler(Class<?> type, final CompletionHandler<Object> handler) {
        final CompletionHandler<Object> target = handler != null ? handler : new CompletionHandler<Object>() {
            @Override
            public void complete(Object retValue) {
            }

            @Override
            public void complete() {
            }

            @Override
            public void setProgressData(Object value) {
            }
        };
        if (type.isInstance(target)) {
            return target;
        }
        if (!type.isInterface()) {
            throw new IllegalArgumentException("unsupported handler type " + type.getName());
        }
        return Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) {
                String name = method.getName();
                int count = args == null ? 0 : args.length;
                if (method.getDeclaringClass() == Object.class) {
                    if ("equals".equals(name)) {
                        return proxy == args[0];
                    }
                    if ("hashCode".equals(name)) {
                        return System.identityHashCode(proxy);
                    }
                    return "DWebView handler for " + type.getName();
                }
                if ("setProgressData".equals(name) && count == 1) {
                    target.setProgressData(args[0]);
                } else if (count == 0) {
                    target.complete();
                } else {
                    target.complete(args[0]);
                }
                return null;
            }
        });
    }

    /** The JavaScript object the page calls. */
    private final class PageBridge {

        @JavascriptInterface
        public String call(String method, String argJson) {
            Object arg = null;
            String callback = null;
            try {
                if (argJson != null && !argJson.isEmpty()) {
                    JSONObject args = new JSONObject(argJson);
                    arg = args.opt("data");
                    callback = args.optString("callback", null);
                }
                Object result = dispatch(method, arg, callback == null ? null : new PageCallback(callback));
                return new JSONObject().put("code", 0).put("data", result == null ? JSONObject.NULL : result).toString();
            } catch (Exception e) {
                try {
                    return new JSONObject().put("code", -1).put("msg", String.valueOf(e.getMessage())).toString();
                } catch (JSONException ignored) {
                    return "{\"code\":-1}";
                }
            }
        }
    }

    /** Answers an asynchronous call by running the page's callback function. */
    private final class PageCallback implements CompletionHandler<Object> {

        private final String function;

        PageCallback(String function) {
            this.function = function;
        }

        @Override
        public void complete(Object retValue) {
            send(retValue, true);
        }

        @Override
        public void complete() {
            send(null, true);
        }

        @Override
        public void setProgressData(Object value) {
            send(value, false);
        }

        private void send(Object value, boolean complete) {
            final String script;
            try {
                script = function + "(" + new JSONObject()
                        .put("data", value == null ? JSONObject.NULL : value)
                        .put("complete", complete) + ")";
            } catch (JSONException e) {
                return;
            }
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    evaluateJavascript(script, null);
                }
            });
        }
    }
}
