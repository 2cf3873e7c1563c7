// Stand-in for Google's tasks API, which no registry here serves.
package com.google.android.gms.tasks;

public interface OnCompleteListener<T> {
    void onComplete(Task<T> task);
}
