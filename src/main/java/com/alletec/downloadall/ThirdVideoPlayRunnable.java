package com.alletec.downloadall;

import android.content.Intent;

class ThirdVideoPlayRunnable implements Runnable {
    final ThirdVideoPermissionClickListener owner;

    ThirdVideoPlayRunnable(ThirdVideoPermissionClickListener owner) {
        this.owner = owner;
    }

    /**
     * Plays the third videoList entry. videoList needs at least three entries, or get(2) throws.
     */
    @Override
    public void run() {
        Intent vi = new Intent(this.owner.owner.getActivity(), videoPlayer.class);
        vi.putExtra("vid", this.owner.owner.videoList.get(2));
        this.owner.owner.getActivity().startActivity(vi);
    }
}
