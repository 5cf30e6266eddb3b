/*
 * Simulates a screen for a DraggablePanel holding two widgets: each standard-input line is parsed
 * as a command and forwarded as the matching key or mouse call. Only a command that parses renders
 * a frame and prints the panel and widget bounds. Only such a command advances the mouse position
 * carried between lines.
 */
package com.sylania.example;

import com.sylania.DraggablePanel;

import java.util.Scanner;

import net.minecraft.class_332;
import net.minecraft.class_339;

/** Plays a screen's part: each line of standard input is an event for the panel, then a frame. */
public class Example {
    public static void main(String[] args) {
        DraggablePanel panel = new DraggablePanel(10, 10, 200, 100, true);
        panel.addAll(new class_339(60, 30, 60, 20), new class_339(20, 70, 80, 20));
        double mouseX = 0, mouseY = 0;
        for(Scanner in = new Scanner(System.in); in.hasNextLine(); ) {
            String line = in.nextLine();
            String[] words = line.trim().split("\\s+");
            try {
                // Coordinates are optional: a line of under three words, such as "key 341", reuses
                // the last mouse position. They are parsed before the switch, so a bad number
                // fails any command.
                double x = words.length > 2 ? Double.parseDouble(words[1]) : mouseX;
                double y = words.length > 2 ? Double.parseDouble(words[2]) : mouseY;
                switch(words[0]) {
                    case "key" -> panel.method_25404(Integer.parseInt(words[1]), 0, 0);
                    case "keyup" -> panel.method_16803(Integer.parseInt(words[1]), 0, 0);
                    case "click" -> panel.method_25402(x, y, 0);
                    // Deltas come from the previous position, so from 20,20 the line "drag 40 30"
                    // passes 20,10.
                    case "drag" -> panel.method_25403(x, y, 0, x - mouseX, y - mouseY);
                    case "release" -> panel.method_25406(x, y, 0);
                    case "show", "hide" -> panel.visible = words[0].equals("show");
                    default -> throw new IllegalArgumentException();
                }
                mouseX = x;
                mouseY = y;
            } catch(IllegalArgumentException | IndexOutOfBoundsException exception) {
                // A bad number throws NumberFormatException, an IllegalArgumentException, and a
                // bare "key" throws IndexOutOfBoundsException. Both skip the frame and leave the
                // mouse where it was.
                System.out.println("unknown: " + line);
                continue;
            }
            panel.method_25394(new class_332(), (int) mouseX, (int) mouseY, 0);
            System.out.println("panel " + panel.method_46426() + "," + panel.method_46427() + " " + panel.method_25368() + "x" + panel.method_25364());
            panel.method_48206(w -> System.out.println("widget " + w.method_46426() + "," + w.method_46427() + " " + w.method_25368() + "x"
                    + w.method_25364() + (w.field_22764 ? " visible" : " hidden")));
        }
    }
}
