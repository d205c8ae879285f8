// Stand-in for the iVMS play stack's PCCmd (com.elvoro.iVMS.business.play.command): the envelope in which a play command is sent to its commander.
package com.elvoro.iVMS.business.play.command;

import unnamed.PlayCommand;

public class PCCmd {
    public final PlayCommand command;

    public PCCmd(PlayCommand command) {
        this.command = command;
    }
}
