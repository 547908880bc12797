/*
 * Works with a directory derived from the global app context and app id. A record with a non-null
 * c field is written there under a file name derived from the record. a(File) passes a file and
 * that directory to a helper. An existing file can be attached to a record, which is then updated.
 */
package com.efs.sdk.base.core.b;

import com.efs.sdk.base.core.controller.ControllerCenter;
import com.efs.sdk.base.core.util.a_2;
import com.efs.sdk.base.core.util.b_2;

import java.io.File;

public final class d implements e {
    @Override
    public final void a(String str) {
    }

    @Override
    public final void a(com.efs.sdk.base.core.d.b record) {
        // A record with a null c is skipped, and nothing is written.
        if (record.c != null) {
            String fileName = b_2.a(record);
            File f = a_2.f(ControllerCenter.getGlobalEnvStruct().mAppContext, ControllerCenter.getGlobalEnvStruct().getAppid());
            b_2.a(new File(f, fileName), record.c);
            // static accessors reached through a typed null reference
            com.efs.sdk.base.core.f.f.a sc = (com.efs.sdk.base.core.f.f.a) null;
            sc.a().c.b();
            com.efs.sdk.base.core.f.f.a sc1 = (com.efs.sdk.base.core.f.f.a) null;
            sc1.a().c.c();
        }
    }

    @Override
    public final void a(File file) {
        b_2.a(file, a_2.f(ControllerCenter.getGlobalEnvStruct().mAppContext, ControllerCenter.getGlobalEnvStruct().getAppid()));
    }

    @Override
    public final boolean a(File file, com.efs.sdk.base.core.d.b record) {
        // A missing file leaves the record unchanged and returns false.
        if (!file.exists()) {
            return false;
        }
        record.d_5 = file;
        record.c();
        record.b(1);
        return true;
    }
}
