package app.rpc.stub;

import android.os.Bundle;

import app.rpc.tasks.RpcHost;
import app.rpc.wrapper.ValueHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Stand-in for the remote service that RpcHost's tasks call, which can't be had here. It keeps in
 * memory what it is sent and answers each callback from what it holds and the call's arguments.
 */
public class MemoryService implements RpcHost.Service {

    /** Every call in the order received, with its arguments and timestamps. */
    public final List<String> received = new ArrayList<>();
    /** Values by "name/key". */
    public final Map<String, Object> values = new LinkedHashMap<>();
    /** Channels by name, and whether each is enabled. */
    public final Map<String, Boolean> channels = new LinkedHashMap<>();
    /** The token made for each key. */
    public final Map<String, String> tokens = new LinkedHashMap<>();
    public final List<Bundle> bundles = new ArrayList<>();
    private final Set<RpcHost.Callback> attached = new HashSet<>();

    private void receive(String call, Object... arguments) {
        received.add(call + Arrays.toString(arguments));
    }

    @Override
    public void writeBatch(int type, String tag, ValueHolder<Object> valueA, ValueHolder<Object> valueB, ValueHolder<Object> valueC) {
        receive("writeBatch", type, tag, valueA, valueB, valueC);
    }

    @Override
    public void putValue(String name, String key, ValueHolder<Object> value, boolean flag, long timestamp) {
        receive("putValue", name, key, value, flag, timestamp);
        values.put(name + "/" + key, value.value);
    }

    @Override
    public void sendBundle(Bundle bundle, RpcHost.Callback callback, long timestamp) {
        receive("sendBundle", bundle, timestamp);
        bundles.add(bundle);
        attached.add(callback);
        Bundle answer = new Bundle();
        answer.putInt("bundles", bundles.size());
        answer.putLong("timestamp", timestamp);
        callback.onResult(answer);
    }

    @Override
    public void logTimedEvent(String category, String action, Bundle params, boolean persist, boolean sticky, long timeout) {
        receive("logTimedEvent", category, action, params, persist, sticky, timeout);
    }

    @Override
    public void detachCallback(RpcHost.Callback callback) {
        receive("detachCallback");
        Bundle answer = new Bundle();
        answer.putBoolean("detached", attached.remove(callback));
        callback.onResult(answer);
    }

    @Override
    public void reportBundle(Bundle bundle, long timestamp) {
        receive("reportBundle", bundle, timestamp);
        bundles.add(bundle);
    }

    @Override
    public void requestToken(String key, RpcHost.Callback callback) {
        receive("requestToken", key);
        if (!tokens.containsKey(key)) {
            tokens.put(key, UUID.randomUUID().toString());
        }
        Bundle answer = new Bundle();
        answer.putString("key", key);
        answer.putString("token", tokens.get(key));
        callback.onResult(answer);
    }

    @Override
    public void closeSession(RpcHost.Callback callback) {
        receive("closeSession");
        Bundle answer = new Bundle();
        answer.putInt("calls", received.size());
        answer.putInt("values", values.size());
        tokens.clear();
        channels.clear();
        attached.clear();
        callback.onResult(answer);
    }

    @Override
    public void openChannel(String name, String key, boolean enabled, RpcHost.Callback callback) {
        receive("openChannel", name, key, enabled);
        channels.put(name, enabled);
        attached.add(callback);
        Bundle answer = new Bundle();
        answer.putString("name", name);
        answer.putBoolean("enabled", enabled);
        answer.putInt("channels", channels.size());
        callback.onResult(answer);
    }

    @Override
    public void stopUpdates(RpcHost.Callback callback) {
        receive("stopUpdates");
        ArrayList<String> stopped = new ArrayList<>();
        for (Map.Entry<String, Boolean> channel : channels.entrySet()) {
            if (channel.getValue()) {
                stopped.add(channel.getKey());
                channel.setValue(false);
            }
        }
        Bundle answer = new Bundle();
        answer.putStringArrayList("stopped", stopped);
        callback.onResult(answer);
    }

}
