/*
 * Tests the game against the computer, opened from the menu. start seeds the static
 * GameFragment.board after opening the screen. marksOnBoard reads that array, while marks reads
 * the drawn cell backgrounds, so seeded marks show in the first but not the second. Screen index i
 * maps to board[i / 3 + 1][3 - i % 3]: row 1 to 3 and a reversed column, so the top-left cell is
 * board[1][3]. The value 4 is the player, 1 the computer and 2 empty.
 */
package com.lab.pak.ticcross;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;

public class GameFragmentTest extends AppTest {

    @Test
    public void playsAgainstTheComputerFromTheMenu() {
        open(menu.class, R.id.sound);
        assertTrue(fragmentIn(R.id.b) instanceof GameFragment);
        assertEquals("Click a button to start.", text(R.id.dialogue));

        // One tap on the middle cell: the computer answers with exactly one O, leaving 7 of the 9
        // cells empty.
        tapCells(5);
        String marks = marks();
        assertEquals('X', marks.charAt(4));
        assertEquals(1, marks.replaceAll("[^O]", "").length());
        assertEquals(7, marks.replaceAll("[^.]", "").length());
        assertEquals("", text(R.id.dialogue));
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());

        back();
        assertNull(fragmentIn(R.id.b));
        tap(R.id.about);
        assertTrue(fragmentIn(R.id.a) instanceof TicCrossFragment);
    }

    @Test
    public void computerCompletesItsLineBeforeBlockingAndWinsIt() {
        // The player can take cell 6 to complete the middle row, yet the computer fills cell 3 to
        // complete its own top row, giving OOOXX.X.. and a loss.
        start("OO.XX....");
        tapCells(7);
        assertEquals("OOOXX.X..", marksOnBoard());
        assertEquals("Game over. You lost!", text(R.id.dialogue));
        assertEquals("1", text(R.id.los));
        assertEquals(R.drawable.lm, background(R.id.linea));
    }

    @Test
    public void computerCompletesEitherDiagonalFromAnyPair() {
        for (String diagonal : new String[] {"..O.O.O..", "O...O...O"}) {
            // Blanks each O of the diagonal in turn, then expects the computer to put it back. For
            // ..O.O.O.. with index 2 blanked, the tap on cell 2 leaves X at index 1, which is on
            // neither diagonal, and O returns at index 2.
            for (int cell = diagonal.indexOf('O'); cell >= 0; cell = diagonal.indexOf('O', cell + 1)) {
                start(diagonal.substring(0, cell) + '.' + diagonal.substring(cell + 1));
                tapCells(2);
                assertEquals(diagonal.charAt(0) + "X" + diagonal.substring(2), marksOnBoard());
                assertEquals("Game over. You lost!", text(R.id.dialogue));
            }
        }
    }

    @Test
    public void computerBlocksBeforeMovingAtRandom() {
        // An X on cell 1 and a tap on cell 5 threaten the 1-5-9 diagonal, so the computer must
        // block at cell 9.
        start("X........");
        tapCells(5);
        assertEquals("X...X...O", marksOnBoard());
        assertEquals("", text(R.id.dialogue));
    }

    @Test
    public void playerLineWinsAndEndsTheGame() {
        // A tap on cell 9 completes the right column 3-6-9.
        start("OOX..X...");
        tapCells(9);
        assertEquals("Game over. You win!", text(R.id.dialogue));
        assertEquals("1", text(R.id.wk));
        assertEquals("0", text(R.id.los));
        assertEquals(R.drawable.ld, background(R.id.line));

        // After the end, a free cell takes no mark and the computer does not move.
        tapCells(4);
        assertEquals("OOX..X..X", marksOnBoard());
        assertEquals("1", text(R.id.wk));
    }

    @Test
    public void fullBoardWithoutLineIsADraw() {
        // Cell 9 fills the board: rows XOX, XOO, OXX, and no row, column or diagonal is all one
        // mark.
        start("XOXXOOOX.");
        tapCells(9);
        assertEquals("Game over. It's a draw!", text(R.id.dialogue));
        assertEquals("0", text(R.id.wk));
        assertEquals("0", text(R.id.los));
    }

    @Test
    public void takenCellIgnoresTaps() {
        open(menu.class, R.id.sound);
        tapCells(5);
        String marks = marks();
        // A second tap on the same cell changes no cell, so the computer does not move either.
        tapCells(5);
        assertEquals(marks, marks());
    }

    @Test
    public void restartClearsGameOverBeforeTheFirstMoveAndRebuildsAfterIt() {
        start("OO.XX....");
        // Tapped before any move, restart leaves the seeded board unchanged.
        tap(R.id.button);
        assertEquals("OO.XX....", marksOnBoard());

        tapCells(7);
        // After the loss, restart clears both the array and the drawn cells, hides the line and
        // resets the prompt, but keeps the loss count.
        tap(R.id.button);
        assertEquals(".........", marksOnBoard());
        assertEquals(".........", marks());
        assertEquals(0, background(R.id.linea));
        assertEquals("Click a button to start.", text(R.id.dialogue));
        assertEquals("1", text(R.id.los));

        tapCells(5);
        assertEquals('X', marks().charAt(4));
    }

    /** Opens the game from the menu, with these marks already on the board, in screen order. */
    private void start(String marks) {
        open(menu.class, R.id.sound);
        for (int i = 0; i < 9; i++) {
            char mark = marks.charAt(i);
            // For example, i = 5 (the right cell of the middle row) writes board[2][1]. Any
            // character other than X or O seeds 2, an empty cell.
            GameFragment.board[i / 3 + 1][3 - i % 3] = mark == 'X' ? 4 : mark == 'O' ? 1 : 2;
        }
    }

    /** The board array in screen order, with X for the player's 4 and O for the computer's 1. */
    private static String marksOnBoard() {
        StringBuilder marks = new StringBuilder();
        for (int i = 0; i < 9; i++) {
            int mark = GameFragment.board[i / 3 + 1][3 - i % 3];
            marks.append(mark == 4 ? 'X' : mark == 1 ? 'O' : '.');
        }
        return marks.toString();
    }
}
