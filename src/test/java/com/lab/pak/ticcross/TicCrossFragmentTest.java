/*
 * Tests the two-player game. setUp resets the turn, so taps alternate X, O, X and so on. marks
 * reads the drawn cell backgrounds, and the tests check wins, losses, draws, restart and taps on
 * taken cells.
 */
package com.lab.pak.ticcross;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class TicCrossFragmentTest extends AppTest {

    @Test
    public void twoPlayersAlternateUntilCrossesWin() {
        open(menu.class, R.id.about);
        assertTrue(fragmentIn(R.id.a) instanceof TicCrossFragment);

        // X takes cells 1 and 4 and O takes 2 and 5, so X on 7 completes the left column.
        tapCells(1, 2, 4, 5);
        assertEquals("XO.XO....", marks());
        tapCells(7);
        assertEquals("Game over. You win!", text(R.id.dialogue));
        assertEquals("1", text(R.id.wk));
        assertEquals(R.drawable.ld, background(R.id.linee));

        // After the win, a tap on a free cell draws nothing.
        tapCells(3);
        assertEquals("XO.XO.X..", marks());

        tap(R.id.button);
        assertEquals(".........", marks());
        assertEquals(0, background(R.id.linee));
        assertEquals("Click a button to start.", text(R.id.dialogue));
        assertEquals("1", text(R.id.wk));
    }

    @Test
    public void takenCellKeepsTheTurn() {
        open(menu.class, R.id.about);
        // The repeated taps on 1 and 2 are ignored and keep the turn, so X, O, X land on cells 1
        // to 3.
        tapCells(1, 1, 2, 2, 3);
        assertEquals("XOX......", marks());
    }

    @Test
    public void noughtsLineIsALoss() {
        open(menu.class, R.id.about);
        // X takes 2, 3 and 8 and O takes 1, 4 and 7, completing the left column for noughts.
        tapCells(2, 1, 3, 4, 8, 7);
        assertEquals("Game over. You lost!", text(R.id.dialogue));
        assertEquals("1", text(R.id.los));
        assertEquals("0", text(R.id.wk));
        assertEquals(R.drawable.ld, background(R.id.linee));
    }

    @Test
    public void fullBoardWithoutLineIsADraw() {
        open(menu.class, R.id.about);
        tapCells(1, 2, 3, 5, 4, 7, 8, 6, 9);
        assertEquals("XOXXOOOXX", marks());
        assertEquals("Game over. It's a draw!", text(R.id.dialogue));
    }
}
