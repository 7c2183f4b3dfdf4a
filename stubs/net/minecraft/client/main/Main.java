// Stand-in for the game's client start; the stand-in loader calls it once the mod is initialized.
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import net.minecraft.client.Minecraft;

public final class Main {
    private Main() {
    }

    public static void main(final String[] args) throws IOException {
        Minecraft.getInstance().run(new BufferedReader(new InputStreamReader(System.in)));
    }
}
