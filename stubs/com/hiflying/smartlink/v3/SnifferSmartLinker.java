// Stand-in for the SmartLink SDK's sniffer linker (version 3); see StandInSmartLinker.
package com.hiflying.smartlink.v3;

import com.hiflying.smartlink.StandInSmartLinker;

public class SnifferSmartLinker extends StandInSmartLinker {

    private static final SnifferSmartLinker INSTANCE = new SnifferSmartLinker();

    public static SnifferSmartLinker getInstance() {
        return INSTANCE;
    }
}
