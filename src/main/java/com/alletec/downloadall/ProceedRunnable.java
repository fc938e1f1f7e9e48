/*
 * Action given to the permission requester; running it opens the directory chooser of the
 * listener's settings fragment.
 */
package com.alletec.downloadall;

class ProceedRunnable implements Runnable {
	final PathPreferenceListener parent;

	ProceedRunnable(PathPreferenceListener parent) {
		this.parent = parent;
	}
	
	@Override
	public void run()
	{
		parent.settings.openDirectoryChooser();
	}
}
