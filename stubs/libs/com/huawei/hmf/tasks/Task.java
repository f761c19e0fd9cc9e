/*
 * Stand-in for Huawei's task type (com.huawei.hmf:tasks, shipped with HMS Core), which no registry
 * here serves (only Huawei's own repository has it). A task that has finished or will finish once;
 * the stand-in services complete it themselves.
 */
package com.huawei.hmf.tasks;

public abstract class Task<TResult> {
    public abstract Task<TResult> addOnSuccessListener(OnSuccessListener<TResult> listener);

    public abstract Task<TResult> addOnFailureListener(OnFailureListener listener);
}
