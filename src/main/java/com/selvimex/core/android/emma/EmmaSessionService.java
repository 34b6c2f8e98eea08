/*
 * Service that creates and holds an EmmaSession. On creation it binds to the communication
 * service. When that connection is ready, it builds the session with its store, loaders,
 * marshallers and network client, then marks itself ready for its own clients. Destruction unbinds
 * and shuts down the executor.
 */
package com.selvimex.core.android.emma;

import android.content.Intent;

import com.selvimex.core.android.network.service.CommunicationManagerService;
import com.selvimex.core.android.util.AssetExecutorLoader;
import com.selvimex.core.android.util.AsyncFileSaver;
import com.selvimex.core.android.util.Clock;
import com.selvimex.core.android.util.FileExecutorLoader;
import com.selvimex.shared.object.service.SharedObjectService;
import com.selvimex.shared.object.service.SharedObjectServiceConnection;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class EmmaSessionService extends SharedObjectService<EmmaSessionService> {
	private SharedObjectServiceConnection<CommunicationManagerService> communicationConnection;
	private EmmaConfigurationFactory configProvider;
	private ThreadPoolExecutor executor;
	EmmaSession session;

	public void onCreate() {
		super.onCreate(); 
		configProvider = new EmmaConfigurationFactory(this);
		communicationConnection = new SharedObjectServiceConnection<CommunicationManagerService>(
	            this, new Intent(this, CommunicationManagerService.class));
		communicationConnection.enqueue(connectedCallback);
	}
	
	public void onDestroy() {
		super.onDestroy();
		communicationConnection.unbind();
		if (executor != null) {
			executor.shutdown();
		}
	}
	
	public EmmaSession runPendingTasks() {
		// Null until the communication connection has delivered its callback.
		return session;
	}
	
	private Runnable connectedCallback = new Runnable() {
		public void run() {
			session = createSession();
			markReady();
		}
	};
	
	final EmmaSession createSession() {
		CommunicationManagerService service = communicationConnection.getService();
		Clock clock = new Clock() {
			public long getTimeMillis() {
				return System.currentTimeMillis();
			}
		};
		// The same store supplies feature keys to the aggregator and saves revisions for the
		// session.
		EmmaPreferenceStore documentRevisionSaver = new EmmaPreferenceStore(this);
		// One thread with an unbounded queue runs the asset loads, file loads and saves in
		// submission order; with an unbounded queue, rejection only happens after shutdown, and
		// DiscardPolicy then drops the task silently.
		executor = new ThreadPoolExecutor(1, 1, 0, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>());
		executor.setRejectedExecutionHandler(new ThreadPoolExecutor.DiscardPolicy());
		AppFeatureAggregator appFeatures = new AppFeatureAggregator(new AssetExecutorLoader(this, executor), new JsonEmmaMarshaller(), documentRevisionSaver);
		SettingsStore documentStore = new SettingsController(this, new AssetExecutorLoader(this, executor), new FileExecutorLoader(this, executor), new AsyncFileSaver(this, executor));
		EmmaSession session = new EmmaSession(clock, service.getCommunicationManager(), new JsonEmmaMarshaller(), documentStore, configProvider.createConfiguration(), documentRevisionSaver, appFeatures);
		return session;
	}
}
