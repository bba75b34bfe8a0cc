/*
 * Runs one of two background jobs, chosen by kind, which each constructor fixes. The
 * three-argument constructor sets kind 1, which sends a request for the config path through
 * ConfigCallbacks.request and hands the reply to the supplied callback. The five-argument
 * constructor sets kind 0, which sends an EventBatch, first attaching any global properties. After
 * a kind-0 send, success queues a follow-up runnable on the executor, and failure returns a permit
 * to the semaphore. The untyped fields hold different types depending on kind.
 */
package com.singular.sdk.internal;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Semaphore;

import org.json.JSONObject;

import app.color.ConfigResultHandler;
import app.library.listeners.SwitchRunnable;
import com.facebook.ads.b_2;

public final class ConfigFetchTask implements Runnable {
	/**
	 * Decides the branch taken in run: 0 is the batch send, and any other value, in practice 1,
	 * falls to the config request in the default branch.
	 */
	public final int kind;
	public final Object owner;
	public final String configPath;
	public final Map params;
	/**
	 * Holds the ExecutorService for kind 0 and null for kind 1, where it is read as the request
	 * headers.
	 */
	public final Object extra;
	/**
	 * Holds the Semaphore for kind 0 and the ConfigResultHandler for kind 1, which run casts to
	 * ConfigCallback.
	 */
	public final Object callback;

	public ConfigFetchTask(ConfigCallbacks configCallbacks, HashMap httpParameters, ConfigResultHandler configCallback) {
		this.kind = 1;
		this.owner = configCallbacks;
		this.configPath = "/config";
		this.params = httpParameters;
		this.extra = null;
		this.callback = configCallback;
	}


	@Override
	public final void run() {
		switch (this.kind) {
			case 0: {
				b_2 holder = ((Session) ((SwitchRunnable) this.owner).target).adRequest;
				EventBatch batch = (EventBatch) this.params;
				holder.getClass();
				boolean sent;
				try {
					// keeps the IOException handler below valid for the compiler
					if (false) {
						throw (IOException) null;
					}
					SdkState state = (SdkState) ((ConfigCallbacks) holder.c).sessionOwner;
					state.getClass();
					// The global properties are copied into a JSONObject, so an empty map gives
					// length 0 and no parameter is added to the batch.
					JSONObject globalProperties = new JSONObject(state.globalProperties);
					if (globalProperties.length() != 0) {
						batch.addParam("global_properties", globalProperties.toString());
					}
					// The boolean returned by dispatch alone picks the continuation below; an
					// IOException is logged and counted as a failed send.
					sent = batch.dispatch((SdkState) ((ConfigCallbacks) holder.c).storeOwner);
				} catch (IOException e) {
					SdkLog.logException(e);
					sent = false;
				}
				// Each run takes exactly one of these two exits, either a follow-up on the
				// executor or a release of one semaphore permit.
				if (sent) {
					Session current = Session.instance;
					((ExecutorService) this.extra).execute(new SwitchRunnable(this, 12));
				} else {
					Session current = Session.instance;
					((Semaphore) this.callback).release();
				}
				return;
			}
			default: {
				ConfigCallbacks configCallbacks = (ConfigCallbacks) this.owner;
				// For tasks built by the three-argument constructor this is null, so the request
				// carries no extra headers.
				Map headers = (Map) this.extra;
				ConfigCallback configCallback = (ConfigCallback) this.callback;
				configCallbacks.request(this.configPath, this.params, headers, configCallback);
				return;
			}
		}
	}

	public ConfigFetchTask(SwitchRunnable switchRunnable, EventBatch batch, String path, ExecutorService executor, Semaphore semaphore) {
		this.kind = 0;
		this.owner = switchRunnable;
		this.params = batch;
		this.configPath = path;
		this.extra = executor;
		this.callback = semaphore;
	}
}
