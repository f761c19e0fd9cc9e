/* Stand-in for Huawei's task success listener (see Task.java). */
package com.huawei.hmf.tasks;

public interface OnSuccessListener<TResult> {
    void onSuccess(TResult result);
}
